/*
 * Builds the user-centre panel inside the activity's parent_left container. The init block injects
 * both view models through MainComponentImpl, inflates layout_user_center into that container, and
 * makes tv_person_info open PersonInfoActivity. It then observes userInfoLiveData2 without a
 * lifecycle owner, so the name label follows every update until destroy is called, and it asks for
 * a refresh.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule
import cn.zalvelio.www.ezonrunning.ui.MainActivity
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity
import com.zalvelio.protocbuf.entity.User
import javax.inject.Inject

/**
 * The user centre in MainActivity's left drawer: shows the account's nick name and opens the
 * profile. It injects itself (MainComponent) and follows the user info the cache reports.
 */
class UserCenterHelper(private val activity: MainActivity) {

    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var personInfoViewModel: UserInfoViewModel

    /**
     * Created before nameView is assigned. That is safe only because the observer is registered at
     * the end of init, after nameView is set.
     */
    private val userObserver = Observer<User.GetUserInfoResponse> { info ->
        nameView.text = info?.nickName ?: ""
    }

    private val nameView: TextView

    init {
        // Has to come first: both lateinit view models are used later in init.
        MainComponentImpl.builder().setMainModule(CommonViewModelModule(activity)).build().inject(this)
        val parent = activity.findViewById<FrameLayout>(cn.zalvelio.www.http.R.id.parent_left)
        // With attachToRoot true, inflate returns the parent container, not the layout's own root.
        // The lookups below therefore search all of parent_left.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_user_center, parent, true)
        nameView = view.findViewById(R.id.tv_user_name)
        view.findViewById<TextView>(R.id.tv_person_info).setOnClickListener {
            activity.show(PersonInfoActivity::class.java)
        }
        // observeForever has no lifecycle, so the observer stays registered until destroy removes
        // it. Until then the LiveData keeps a reference to this helper and its activity.
        personInfoViewModel.userInfoLiveData2.observeForever(userObserver)
        personInfoViewModel.refreshUser(false)
    }

    /**
     * The owner has to call this when it goes away. Otherwise userObserver remains attached to
     * userInfoLiveData2.
     */
    fun destroy() {
        personInfoViewModel.userInfoLiveData2.removeObserver(userObserver)
    }
}
