package ph

import s9.BottomSheetController

/** Holds the views of a service topic row, set on each bind. */
class ServiceTopicModule {
    lateinit var binding: BottomSheetController
}
