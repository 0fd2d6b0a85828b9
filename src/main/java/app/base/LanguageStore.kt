package app.base

/**
 * The set-up hooks of a screen fragment, run by BaseFragment.onCreate: initData (view models), then setObservers.
 * Fragments override the hook under one of its names; each name is run here.
 */
interface LanguageStore {

    /** Creates the fragment's view models. */
    fun initData() {
        initViewModel()
        initViewModels()
        createViewModel()
        // The FAQ list creates its view model in this hook.
        onReleaseResources()
    }

    /** Starts observing the view models' data. */
    fun setObservers() {
        observeViewModel()
        observeViewModels()
        observeData()
        onSetupViews()
    }

    fun initViewModel() {}
    fun initViewModels() {}
    fun createViewModel() {}
    fun observeViewModel() {}
    fun observeViewModels() {}
    fun observeData() {}

    /** Hooks some screens override: their data load, title, view refresh and set-up. */
    fun onLoadData() {}
    fun getTitle(): String? = null
    fun onResumeView() {}
    fun onRefreshView() {}
    fun onSetupViews() {}
    fun onReleaseResources() {}
}
