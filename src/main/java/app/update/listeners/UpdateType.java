/*
 * Names the two in-app update modes, immediate and flexible.
 */
package app.update.listeners;

public enum UpdateType {
    IMMEDIATE,
    FLEXIBLE
}
