/*
 * Holds a screen, a failed request's ApiError and a number, then runs the retry later. run reads
 * the error's requestTag and casts the screen to the class tied to that number, 0 to 28. Any other
 * number falls through to DemandResponseFragment. Many cases act only on one or two exact tags and
 * ignore the rest. Other cases pass the tag on to the screen's own handler. If the number and the
 * screen's class disagree, the cast throws ClassCastException.
 */
package account.ui.dispatch

import androidx.fragment.app.Fragment
import app.address.AddressStore
import app.network.ApiError
import app.billing2.AutoPayEnrollFragment
import app.billing2.AutoPayFragment
import app.billing2.BillingDetailFragment
import app.billing2.BillingHistoryFragment
import app.billing2.BudgetMyBillFragment
import app.billing2.CurrentBillFragment
import app.billing2.LevelPayFragment
import payment2.PaymentMethodFragment
import app.billing2.PreLoginPaymentStepOneFragment
import app.efficiency2.AnnualGoalFragment
import app.efficiency2.EfficiencyDetailFragment
import app.efficiency2.EfficiencyFragment
import app.efficiency2.EfficiencyListFragment
import app.efficiency2.EfficiencyRankFragment
import app.efficiency2.EnergyBudgetFragment
import app.efficiency2.RecommendationsFragment
import app.efficiency2.ServiceBundleFactory
import app.efficiency2.SurveyQuestionFragment
import app.faq.FaqListFragment
import app.footprint.OutageSearchFragment
import app.password.ChangePasswordFragment
import app.programs.CityFilterFragment
import city.CitySearchFragment
import app.efficiency2.DemandResponseFragment
import app.report.EnergyReportFragment
import app.response.ActionRunnable
import app.ui.clicks.TwoFactorFragment
import app.ui.clicks.TwoFactorVerifyFragment
import app.ui.search.PaymentLocationFragment
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity

// Retries the request named by the error's tag on the screen selected by type.
class ActionTask : ActionRunnable {
    /**
     * Typed Any because one case, 3, receives an activity rather than a fragment.
     */
    private val target: Any
    /**
     * Picks both the cast and the branch in run, so it must match the class of target.
     */
    private val type: Int
    /**
     * Only its requestTag is read.
     */
    private val data: ApiError

    constructor(target: Any, data: ApiError, type: Int) {
        this.target = target
        this.data = data
        this.type = type
    }

    /**
     * Same fields with the arguments reordered; here the target must be a Fragment.
     */
    constructor(data: ApiError, target: Fragment, type: Int) {
        this.type = type
        this.data = data
        this.target = target
    }

    override fun run() {
        // Case 18 turns a null tag into an empty string; every other case passes the tag on as it
        // is or compares it.
        val t = data.requestTag
        when (type) {
            // AccountInfoFragment.handleTag reloads customer info, updates the profile or repeats
            // a delete, depending on the tag.
            0 -> {
                (target as AccountInfoFragment).handleTag(t)
            }

            1 -> {
                (target as AutoPayFragment).handleEvent(t)
            }

            2 -> {
                (target as BillingHistoryFragment).handleApiEvent(t)
            }

            3 -> {
                val activity = target as BillingSummaryActivity
                // Only this exact tag, spelled as written, reloads the bill summary; any other tag
                // is dropped.
                if (t == "GET_BILL_SUMMERY") activity.loadBillSummary()
            }

            4 -> {
                (target as BudgetMyBillFragment).handleBudgetEvent(t)
            }

            5 -> {
                (target as CurrentBillFragment).handleEvent(t)
            }

            6 -> {
                (target as AutoPayEnrollFragment).onEnrollmentEvent(t)
            }

            7 -> {
                val f = target as PaymentMethodFragment
                // Refetches the payment methods for the card number the fragment currently holds,
                // after hiding the keyboard.
                if (t == "GET_PAYMENT_METHOD_TAG") {
                    f.dismissKeyboard()
                    f.paymentViewModel.getPaymentMethods(f.selectedCardNumber)
                }
            }

            8 -> {
                (target as LevelPayFragment).handleEnrollmentAction(t)
            }

            9 -> {
                (target as BillingDetailFragment).handleBillingEvent(t)
            }

            10 -> {
                (target as PreLoginPaymentStepOneFragment).handleAuthEvent(t)
            }

            11 -> {
                (target as PaymentLocationFragment).onLocationResult(t)
            }

            // Retries with the new and current passwords the fragment still holds from the first
            // attempt.
            12 -> if (t == "SET_PASSWORD_TAG") {
                val f = target as ChangePasswordFragment
                f.changePassword(f.newPassword, f.currentPassword)
            }

            13 -> {
                val f = target as TwoFactorFragment
                // Token creation is retried only while the fragment still holds a token; otherwise
                // nothing happens.
                if (t == "GetUserTwoFactorAuthentication") f.loadTwoFactorStatus()
                else if (t == "CreateUserTwoFactorAuthenticationToken" && f.twoFactorToken != null) f.createTwoFactorToken()
            }

            14 -> {
                (target as TwoFactorVerifyFragment).handleTwoFactorEvent(t)
            }

            // GET_FAQ goes through the companion function, which takes a nullable fragment;
            // GET_FAQ_MODULES calls the instance directly.
            15 -> if (t == "GET_FAQ") FaqListFragment.Companion.requestCustomerFaq(target as FaqListFragment?)
            else if (t == "GET_FAQ_MODULES") (target as FaqListFragment).requestModules()
            16 -> {
                val f = target as OutageSearchFragment
                // The first search load uses the class-level loader given the fragment, while a
                // repeated search calls the instance.
                if (t == "GET_FOOTPRINT") OutageSearchFragment.loadOutageSearch(f)
                else if (t == "SEARCH_FOOTPRINT") f.performSearch()
            }

            17 -> {
                val f = target as EnergyReportFragment
                if (t == "GET_ENERGY_EFFICIENCY_REPORT") f.reloadBody()
            }

            18 -> {
                (target as AnnualGoalFragment).onApiEvent(t.orEmpty())
            }

            // Cases 19, 24 and 28 reload the whole body whatever the tag.
            19 -> {
                (target as EnergyBudgetFragment).reloadBody()
            }

            20 -> if (t == "GET_EFFICIENCY") (target as ServiceBundleFactory).loadData()
            21 -> {
                val f = target as EfficiencyRankFragment
                if (t == "GetEfficiencyRank") f.fetchEfficiencyRank()
            }

            22 -> {
                val f = target as RecommendationsFragment
                if (t == "RECOMMENDATIONS") f.loadRecommendations()
            }

            23 -> {
                val f = target as SurveyQuestionFragment
                if (t == "GET_SURVEY_QUESTION") f.loadSurveyQuestions()
                else if (t == "GET_SAVED_SURVEY") f.loadSavedSurvey()
            }

            24 -> {
                (target as EfficiencyListFragment).reloadBody()
            }

            25 -> {
                // The cast sits inside each branch, so a tag outside these four neither casts
                // target nor acts.
                when (t) {
                    "ADD_SAVING_TIP" -> {
                        (target as EfficiencyDetailFragment).addSavingTip()
                    }

                    "LIKE_EFFICIENCY" -> {
                        (target as EfficiencyDetailFragment).likeEfficiency()
                    }

                    "UNENROLL_EFFICIENCY" -> {
                        (target as EfficiencyDetailFragment).unenrollEfficiency()
                    }

                    "VIEW_EFFICIENCY" -> {
                        (target as EfficiencyDetailFragment).viewEfficiency()
                    }
                }
            }

            26 -> {
                // For ADD_SAVING_TIP the arguments are rebuilt. With no stored service address the
                // account number falls back to an empty string, and with no waysToSaveData the id
                // falls back to 0.
                if (t == "GET_EFFICIENCY") (target as EfficiencyFragment).loadEfficiency()
                else if (t == "ADD_SAVING_TIP") {
                    val f = target as EfficiencyFragment
                    f.viewModel.addSavingTip(
                        AddressStore.getServiceAddress()?.accountNumber.orEmpty(),
                        (f.waysToSaveData?.id) ?: 0
                    )
                }
            }

            27 -> {
                (target as CitySearchFragment).handleApiEvent(t)
            }

            28 -> {
                (target as CityFilterFragment).reloadBody()
            }

            else -> {
                (target as DemandResponseFragment).handleDemandResponseEvent(t)
            }
        }
    }
}
