/*
 * Caches one option row's image, check mark and label views for reuse.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.TextView;

class GenderAgeViewHolder {
    ImageView genderImage;
    ImageView checkedImage;
    TextView ageText;
}
