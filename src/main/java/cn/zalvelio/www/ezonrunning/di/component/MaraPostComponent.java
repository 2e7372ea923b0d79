/*
 * Declares inject methods for the post square and for the post detail, edit, comment, like-list,
 * list and track-animation screens, all bound through MaraViewModelModule. Each call fills an
 * existing object's members in place.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostAnimActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostLikeListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostSquareListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.PostAllCommentActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * 玛拉广场
 *
 */
@Component(modules = MaraViewModelModule.class)
public interface MaraPostComponent {
    void inject(@NotNull MaraPostDetailActivity activity);

    void inject(@NotNull MaraPostEditActivity activity);

    void inject(@NotNull PostAllCommentActivity activity);

    /**
     * The default animation activity and the Google Maps one have separate overloads, so each is
     * injected only for the members its own declared type exposes.
     */
    void inject(@NotNull MaraPostAnimActivity activity);

    void inject(@NotNull MaraPostSquareListFragment fragment);

    void inject(@NotNull MaraPostLikeListFragment fragment);

    void inject(@NotNull MaraPostListActivity activity);

    void inject(@NotNull MaraPostGoogleMapAnimActivity activity);
}
