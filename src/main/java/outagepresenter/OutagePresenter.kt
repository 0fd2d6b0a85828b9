package outagepresenter

/** What the outage list reports to; the list names it and leaves it unset. */
interface OutagePresenter
