/*
 * A final subclass of BaseConfig that adds nothing to it.
 */
package com.seldetia.app;

public final class DefaultConfig extends BaseConfig {
}
