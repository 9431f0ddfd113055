/*
 * Contract for an adapter that exposes a count, a base elevation and the CardView at each
 * position.
 */
package photography.redcarpetphotosuit.photosuit.utils;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
