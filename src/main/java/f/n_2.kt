package f

/** The AppCompat activity type the login/dashboard helpers are given. */
typealias n_2 = androidx.appcompat.app.AppCompatActivity
