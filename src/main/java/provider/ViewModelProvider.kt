package provider

import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork

/** The Volley network of the app's request queue: runs requests over [stack]. */
class ViewModelProvider(stack: BaseHttpStack) : BasicNetwork(stack)
