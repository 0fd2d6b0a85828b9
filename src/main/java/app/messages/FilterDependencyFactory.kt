/*
 * Builds one of three message-screen dependencies on demand, chosen by kind: 0 the adapter
 * factory, 1 an item delegate, and any other value the data factory.
 */
package app.messages

import app.message.delegate.MessageItemAdapterDelegate

class FilterDependencyFactory(
    private val owner: MessagesFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {

        0 -> MessageAdapterFactory(owner)

        1 -> MessageItemAdapterDelegate(
            owner.adapterFactoryProvider.value,
            owner.dataFactoryProvider.value
        )

        else -> MessageDataFactory(owner)
    }
}
