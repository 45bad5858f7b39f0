/*
 * Notes have no screen of its own, so they get ModuleProvider's plain module page.
 */
package com.sydato.android.controller;

public class NotesProvider extends ModuleProvider {
}
