package items

import model.BudgetMyBill

/** A list row holding one saving tip chosen toward the annual goal. */
class BudgetMyBillItemWrapper {
    var item: BudgetMyBill? = null
}
