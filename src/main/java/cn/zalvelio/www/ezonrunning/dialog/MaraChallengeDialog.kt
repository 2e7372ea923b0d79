/*
 * Dialog for the marathon challenge whose action button switches between starting and cancelling,
 * depending on the status in the PreTPModels. setPreTpModels must be called before any click,
 * since onClick reads the lateinit models; once the views exist, it refills the button at once.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.ResourceUtil

class MaraChallengeDialog(context: Context?) : BaseDialog(context) {

    private var emastinImage: ImageView? = null
    private var actionButton: TextView? = null
    private var challengeListener: ChallengeListener? = null
    /**
     * Reading this before setPreTpModels throws UninitializedPropertyAccessException.
     */
    private lateinit var preTPModels: Trainingplan.PreTPModels

    fun setChallengeListener(listener: ChallengeListener) {
        challengeListener = listener
    }

    override fun onInflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_mara_challenge, null)
    }

    override fun onInitView(view: View) {
        actionButton = view.findViewById<View>(R.id.tv_click1) as TextView
        emastinImage = view.findViewById<View>(R.id.iv_emastin) as ImageView
        emastinImage?.let {
            // The image resource is resolved from a theme attribute, choosing the Chinese or
            // English artwork by app language.
            it.setImageResource(ResourceUtil.getColorResIdFromAttr(context, if (MetaDataUtils.isZhLanguage()) R.attr.img_emastin_zh else R.attr.img_emastin_en))
        }
        setClickable(view, R.id.iv_close, R.id.tv_click1)
    }

    fun setPreTpModels(models: Trainingplan.PreTPModels) {
        this.preTPModels = models
        // Before inflation actionButton is null, so the models are only stored here.
        if (actionButton != null) {
            onFillView()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_click1 -> {
                // A challenging plan sends challenged_cancel; every other status, unchallenged
                // included, sends metres_42km.
                if (preTPModels.status == Trainingplan.PreTPStatus.challenging) {
                    challengeListener?.onChallenge(Trainingplan.ChallengeStatus.challenged_cancel)
                } else {
                    challengeListener?.onChallenge(Trainingplan.ChallengeStatus.metres_42km)
                }
            }
            else -> {
            }
        }
        // Any click, the close icon included, dismisses the dialog.
        dismiss()
    }

    override fun onFillView() {
        // Statuses other than unchallenged and challenging leave the button's text and background
        // unchanged.
        if (preTPModels.status == Trainingplan.PreTPStatus.unchallenged) {
            actionButton?.text = LibAppHelper.getString(R.string.com_gen_text249)

            actionButton?.setBackgroundResource(R.drawable.bg_btn_login_red_click)
        } else if (preTPModels.status == Trainingplan.PreTPStatus.challenging) {
            actionButton?.text = LibAppHelper.getString(R.string.cancel_challenge)

            actionButton?.setBackgroundResource(R.drawable.bg_btn_gray_click)
        }
    }

    interface ChallengeListener {
        fun onChallenge(pid: Trainingplan.ChallengeStatus)
    }

    override fun show() {
        super.show()
        // Horizontal padding from the dp18 dimension is set after super.show().
        setHPadingContent(R.dimen.dp18)
    }
}
