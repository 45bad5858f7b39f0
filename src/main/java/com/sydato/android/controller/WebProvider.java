/*
 * Web pages have no screen of their own, so they get ModuleProvider's plain module page.
 */
package com.sydato.android.controller;

public class WebProvider extends ModuleProvider {
}
