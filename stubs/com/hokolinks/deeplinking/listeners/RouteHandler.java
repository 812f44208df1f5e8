// Stand-in for the Hoko SDK's route handler: called with the link that matched a mapped route.
package com.hokolinks.deeplinking.listeners;

import com.hokolinks.model.Deeplink;

public interface RouteHandler {

    void handle(Deeplink deeplink);
}
