// Stand-in for the Hoko SDK's share-link listener: the built link, or why none was built.
package com.hokolinks.deeplinking.listeners;

public interface LinkGenerationListener {

    void onLinkGenerated(String link);

    void onError(Exception exception);
}
