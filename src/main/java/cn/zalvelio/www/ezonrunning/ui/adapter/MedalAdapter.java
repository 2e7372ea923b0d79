/*
 * Lists medals in a RecyclerView from a list supplied by the caller, showing each icon, title and,
 * for single medals earned at least once, a times count. Each bound row gets a MedalClickListener
 * holding its position, which reports to the listener set through setOnItemClickListener when one
 * is set. A count of zero marks a medal as not earned and dims its icon.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Medal;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {
  private Context context;
  
  private List<Medal.MedalInfo> medals = new ArrayList<>();
  
  MedalAdapter.OnMedalClickListener clickListener;
  
  public MedalAdapter(Context context, List<Medal.MedalInfo> medals) {
    this.context = context;
    // The caller's list object is kept, replacing the empty default, so later changes to it appear
    // once the adapter is notified.
    this.medals = medals;
  }
  
  @Override
  public void onBindViewHolder(MedalAdapter.MedalViewHolder holder, int position) {
    holder.bind(this.medals.get(position));
    // A new listener is made on every bind, so the position it reports is the one the row had when
    // last bound.
    holder.itemView.setOnClickListener(new MedalClickListener(this, position));
  }
  
  public void setOnItemClickListener(MedalAdapter.OnMedalClickListener listener) {
    this.clickListener = listener;
  }
  
  @Override
  public int getItemCount() {
    return this.medals.size();
  }
  
  @Override
  public MedalAdapter.MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_medal, parent, false);
    return new MedalViewHolder(view);
  }
  
  class MedalViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    
    private TextView descText;
    
    private TextView timesText;
    
    public MedalViewHolder(View view) {
      super(view);
      this.icon = view.findViewById(R.id.iv_medal);
      this.timesText = view.findViewById(R.id.tv_times);
      this.descText = view.findViewById(R.id.tv_desTxt);
    }
    
    public void bind(Medal.MedalInfo info) {
      // medals not yet earned are shown dimmed
      EzonHttpApi.loadMedalIcon(info.getSmallPath(), this.icon, R.mipmap.icon_medal_default_small, info.getNum() == 0);
      // Example: a SINGLE medal with num 3 shows x3; num 0 or any other type hides the count.
      if (info.getType() == Medal.MedalType.SINGLE && info.getNum() != 0) {
        this.timesText.setVisibility(View.VISIBLE);
        this.timesText.setText("x" + info.getNum());
      } else {
        this.timesText.setVisibility(View.GONE);
      } 
      this.icon.setAlpha(info.getNum() == 0 ? 0.3F : 1.0F);
      this.descText.setText(info.getTitle());
    }
  }
  
  public static interface OnMedalClickListener {
    void onItemClick(int position);
  }
}
