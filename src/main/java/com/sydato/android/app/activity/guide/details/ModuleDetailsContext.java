/*
 * Adapts a GuideEvent to DetailsContext: the event's name serves as the title and its image as the
 * cover.
 */
package com.sydato.android.app.activity.guide.details;

import com.sydato.android.guide.GuideEvent;

/** The details context of a guide session. */
public class ModuleDetailsContext implements DetailsContext {
    /**
     * Public, so callers can reach the session itself and not only its title and image.
     */
    public final GuideEvent module;

    public ModuleDetailsContext(GuideEvent module) {
        this.module = module;
    }

    @Override
    public String getTitle() {
        return module.getName();
    }

    @Override
    public String getImage() {
        return module.getImage();
    }
}
