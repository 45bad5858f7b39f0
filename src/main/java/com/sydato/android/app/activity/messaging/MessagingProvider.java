/*
 * Messaging has no screen of its own, so it gets ModuleProvider's plain module page.
 */
package com.sydato.android.app.activity.messaging;

import com.sydato.android.controller.ModuleProvider;

public class MessagingProvider extends ModuleProvider {
}
