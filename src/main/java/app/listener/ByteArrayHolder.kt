package app.listener

import app.efficiency.ArgumentsHelper

/** The owner of a pager that [PagerListener] tells of each selected page. */
abstract class ByteArrayHolder {
    abstract fun onPageChanged()

    companion object {
        @JvmField
        val argumentsHelper = ArgumentsHelper
    }
}
