package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View

import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity

class BloodPressureClickListener(val card: BloodPressureDataCard) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opens the blood-pressure screen with the card's context.
        BloodPressureActivity.show(card.context)
    }
}
