// Stand-in for Zendesk's Belvedere image picker (not served by any registry): the support library
// only builds it from its configuration; picking images is not rebuilt.
package com.zendesk.belvedere;

import android.content.Context;

import app.support.media.PickerConfig;

public class Belvedere {

    public final PickerConfig config;

    public Belvedere(PickerConfig config) {
        this.config = config;
    }

    public static PickerConfig.Builder from(Context context) {
        return new PickerConfig.Builder(context);
    }
}
