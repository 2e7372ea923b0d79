package com.cyrorio.lib.base.ui.base.mvvm

import androidx.lifecycle.LiveData

/** What a page observes of its view model: messages to toast and the loading state. */
interface IViewModel {
    val toastLiveData: LiveData<String>

    val loaddingLiveData: LiveData<LoadingStatus>
}
