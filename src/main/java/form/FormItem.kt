package form

/** A field of a form whose answer a text watcher keeps (FieldTextWatcher): a smart form field or a text item. */
interface FormItem
