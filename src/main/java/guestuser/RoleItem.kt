package guestuser

/** A role a guest user can be given (id and name), as the user-role list gives it. */
data class RoleItem(
    var roleName: String = "",
    var roleId: Int = 0,
    var description: String = ""
) {
    /** A role known by id and name, e.g. the one an existing guest has. */
    constructor(roleId: Int, roleName: String) : this(roleName, roleId, "")

    /** The role's key in the role list: its name, as the role field shows it. */
    fun getKey(): String = roleName
}
