package com.evriria.sdk;

import java.util.List;

/** Stand-in of the EvriRia SDK: receives its events. */
public interface EvriRiaEventListener {

    void onEvriRiaEvent(EvriRiaEvent event, List<Object> args);
}
