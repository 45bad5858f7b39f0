/*
 * Adds nothing, so inherits ModuleProvider's makeFragment, which returns a new ModuleFragment.
 */
package com.sydato.android.controller;

public class TodoProvider extends ModuleProvider {
}
