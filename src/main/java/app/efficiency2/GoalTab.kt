package app.efficiency2

/** The tabs of the annual goal screen: the goal's enlisted tips, and the tips list. */
enum class GoalTab {
    ANNUAL,
    TIP
}
