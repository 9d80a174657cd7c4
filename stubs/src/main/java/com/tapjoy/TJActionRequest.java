package com.tapjoy;

/** Stand-in of the com.tapjoy SDK: a purchase or reward request from shown content; the stand-in makes none. */
public interface TJActionRequest {
}
