/*
 * The tour has no screen of its own, so it gets ModuleProvider's plain module page.
 */
package com.sydato.android.app.activity.tour;

import com.sydato.android.controller.ModuleProvider;

public class TourFragmentProvider extends ModuleProvider {
}
