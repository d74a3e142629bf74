/*
 * Declares a single no-argument execute callback with no result.
 */
package com.seldetia.app;

public interface Task {
    void execute();
}
