/*
 * Contract for looking up a text string by its id with an Android Context.
 */
package com.galnotor.gallerylock.lookup;

import android.content.Context;

public interface TextResolver {
  String resolve(Context context, String textId);
}
