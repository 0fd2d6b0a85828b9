package app.stepper

/** A step of a multi-step flow as the stepper shows it; [number] counts from 1. */
enum class StepperState(val number: Int) {
    ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

    companion object {
        /** The state for step [number], ONE for anything outside 1..5. */
        @JvmStatic
        fun of(number: Int): StepperState = entries.firstOrNull { it.number == number } ?: ONE
    }
}
