package app.efficiency2

/** The tabs of the annual goal screen: the goal against the savings, and the enlisted tips. */
enum class GoalTab {
    ANNUAL,
    TIP
}
