/*
 * Handles a tap on a training option row. It marks that option as the only selected one, redraws
 * the list, and opens a value picker when the tapped row is the last one.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R

internal class ItemSelectClickListener(
    val holder: TimeDistanceTrainingFragment.TimeDistanceViewHolder,
    val item: TimeDistanceTrainingFragment.TrainingOption,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val options = holder.fragment.options

        val option = item
        for(opt in options){
            if (opt != option){
                opt.selected = false
            }
        }
        option.selected = true
        // The whole list is redrawn because any row's selection may have changed; the RecyclerView
        // is looked up by id in the fragment's view.
        val adapter = holder.fragment.requireView().findViewById<RecyclerView>(R.id.recycleview).adapter
        adapter?.notifyDataSetChanged()

        // The last option opens the picker for a custom value
        if(position == holder.fragment.options.size-1){
            // position is the index captured when this listener was created, so it must still
            // match the item's place in options.
            holder.fragment.showPickerDialog(item)
        }


    }
}
