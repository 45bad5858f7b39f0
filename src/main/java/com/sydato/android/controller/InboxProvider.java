/*
 * The inbox has no screen of its own, so it gets ModuleProvider's plain module page.
 */
package com.sydato.android.controller;

public class InboxProvider extends ModuleProvider {
}
