/*
 * Fills one statistic tile with a value, a title, an icon and an optional unit, and applies a font
 * from assets to the value and unit text.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;

import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class StatViewHolder extends RecyclerView.ViewHolder
{
    private TextView dataText;
    private ImageView logoIcon;
    private TextView titleText;
    private TextView unitText;

    public StatViewHolder( View itemView )
    {
        super( itemView );
        dataText = itemView.findViewById( R.id.tv_data );
        logoIcon = itemView.findViewById( com.zalvelio.health.android.R.id.iv_logo );
        titleText = itemView.findViewById( cn.zalvelio.www.http.R.id.tv_title );
        unitText = itemView.findViewById( R.id.tv_unit );
        // The value font is applied here once and again on every setData call.
        TypeFaceUtils.loadTypeface( dataText, "font/text_main.otf" );

    }

    public void setData( String data, String title, String unit, int iconId )
    {
        // "km" is set first and then replaced by a non-empty unit; when the unit is null or empty
        // the view is hidden, so the "km" never shows.
        unitText.setText( "km" );
        TypeFaceUtils.loadTypeface( unitText, "font/text_main.otf" );
        if( TextUtils.isEmpty( unit ) )
        {
            unitText.setVisibility( View.GONE );
        }
        else
        {
            unitText.setText( unit );
            unitText.setVisibility( View.VISIBLE );
        }
        dataText.setText( data );
        // iconId must be a valid drawable resource id.
        logoIcon.setImageResource( iconId );
        titleText.setText( title );
        TypeFaceUtils.loadTypeface( dataText, "font/text_main.otf" );
    }
}
