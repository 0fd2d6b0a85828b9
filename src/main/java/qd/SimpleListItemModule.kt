package qd

import vc.ListRowBinding

/** Holds the views of a one-line list row, set on each bind. */
class SimpleListItemModule {
    lateinit var binding: ListRowBinding
}
