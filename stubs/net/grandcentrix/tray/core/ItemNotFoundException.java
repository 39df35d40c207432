// Stand-in for the Tray library's ItemNotFoundException, written for this project: thrown by the getters without a default when the key is absent.
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String message) {
        super(message);
    }
}
