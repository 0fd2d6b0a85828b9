/*
 * Routes the result of one asynchronous request into a ConsumptionChartFragment, with the handling
 * chosen by the index fixed when the callback is built. Each branch casts the payload to the type
 * its index expects and dismisses the progress dialog. It then stores or renders the data on the
 * owner. Several branches then read owner.requestState.selected().code to either show the
 * unsupported message or chain a neighbour compare request through the repository, reopening the
 * loader first. A payload of another type, or null, fails at the cast.
 */
package ui

import app.address.AddressStore
import dialog.LoadingDialogFragment
import energy.EnergyAdapter
import model.CompareDataSet
import model.CompareGraphDataSet
import model.ProjectedDataModel
import app.callbacks.AppUtils2

class CompareLambda(private val owner: ConsumptionChartFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // The index decides the payload type. Indices 0, 1, 8 to 12 and any unlisted index take a
        // CompareGraphDataSet, 5 takes a CompareDataSet, 6 an ArrayList, 2 to 4 a
        // ProjectedDataModel and 7 a String.
        when (index) {
            0, 1 -> {
                val data = obj as CompareGraphDataSet
                // Every branch dismisses the progress dialog first. A branch that chains another
                // request reopens it through showLoader.
                AppUtils2.dismissProgressDialog()
                owner.renderCompareGraph(data)
                // After drawing, codes "4" and "1" also get the unsupported message, and any other
                // code only draws.
                if (owner.requestState.selected().code == "4" || owner.requestState.selected().code == "1") {
                    owner.showUnsupportedMessage()
                }
            }
            8 -> {
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                // Unlike indices 0 and 1, the data goes through the static applyCompareResult
                // rather than renderCompareGraph. The code then picks the electric neighbour
                // follow-up: "1" or "3" sends the ZIP tag with "1", "4" sends the UTILITY tag with
                // "2", "2" shows the unsupported message, and any other code stops with the dialog
                // closed.
                ConsumptionChartFragment.applyCompareResult(owner, data)
                when (owner.requestState.selected().code) {
                    "1", "3" -> {
                        // showLoader runs after the dismiss above and before the request, so the
                        // indicator stays up while the chained call is pending.
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareElectricNeighbour("GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR", "1")
                    }
                    "2" -> {
                        owner.showUnsupportedMessage()
                    }
                    "4" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareElectricNeighbour("GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR", "2")
                    }
                }
            }
            9 -> {
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                // Same code table as index 8, applied to the water neighbour requests.
                ConsumptionChartFragment.applyCompareResult(owner, data)
                when (owner.requestState.selected().code) {
                    "1", "3" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareWaterNeighbour("GET_COMPARE_ZIP_WATER_NEIGHBOUR", "1")
                    }
                    "2" -> {
                        owner.showUnsupportedMessage()
                    }
                    "4" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareWaterNeighbour("GET_COMPARE_UTILITY_WATER_NEIGHBOUR", "2")
                    }
                }
            }
            10 -> {
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                // Same code table as index 8, applied to the gas neighbour requests.
                ConsumptionChartFragment.applyCompareResult(owner, data)
                when (owner.requestState.selected().code) {
                    "1", "3" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareGasNeighbour("GET_COMPARE_ZIP_GAS_NEIGHBOUR", "1")
                    }
                    "2" -> {
                        owner.showUnsupportedMessage()
                    }
                    "4" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareGasNeighbour("GET_COMPARE_UTILITY_GAS_NEIGHBOUR", "2")
                    }
                }
            }
            11 -> {
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                owner.renderCompareGraph(data)
                // This table differs from index 8. "3", not "2", shows the unsupported message,
                // and only "1" chains the UTILITY electric request with "2"; for example, code "4"
                // just renders and stops.
                when (owner.requestState.selected().code) {
                    "3" -> owner.showUnsupportedMessage()
                    "1" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareElectricNeighbour("GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR", "2")
                    }
                }
            }
            12 -> {
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                owner.renderCompareGraph(data)
                // Water form of index 11: "3" shows the unsupported message and "1" chains the
                // UTILITY water request.
                when (owner.requestState.selected().code) {
                    "3" -> owner.showUnsupportedMessage()
                    "1" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareWaterNeighbour("GET_COMPARE_UTILITY_WATER_NEIGHBOUR", "2")
                    }
                }
            }
            5 -> {
                val data = obj as CompareDataSet
                AppUtils2.dismissProgressDialog()
                // The compare data is stored on the owner before the flag check, so both paths
                // below leave it in compareDataSet.
                owner.compareDataSet = data
                if (EnergyAdapter.hasUtilityFlag()) {
                    val loadingDialog = LoadingDialogFragment.instance
                    // A LoadingDialogFragment is dismissed only when an instance exists and is
                    // visible, before the fragment's own loader is shown.
                    if (loadingDialog != null && loadingDialog.isVisible) {
                        LoadingDialogFragment.instance?.dismiss()
                    }
                    owner.showLoader()
                    // Compare state is reset before the new request is sent. After each request is
                    // queued, updateCompareRequestState runs.
                    owner.resetCompareState()
                    // utilityType 1, 2 and 3 send the electric, water and gas compare. Any other
                    // value sends nothing, and no dismiss follows the showLoader above.
                    when (owner.utilityType) {
                        1 -> {
                            // Without a service address the AccountNumber falls back to an empty
                            // string, and the request is still sent.
                            owner.viewModel.getRepository().requestWithOptions("https://usage.utility.example/UsageAPI/api/V1/CompareElectric", "GET_COMPARE_ELECTRIC", HashMap<String, String>().apply {
                                put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
                            })
                            owner.updateCompareRequestState()
                        }
                        2 -> {
                            owner.viewModel.getRepository().requestWithOptions("https://usage.utility.example/UsageAPI/api/V1/CompareWater", "GET_COMPARE_WATER", HashMap<String, String>().apply {
                                put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
                            })
                            owner.updateCompareRequestState()
                        }
                        3 -> {
                            owner.viewModel.getRepository().requestWithOptions("https://usage.utility.example/UsageAPI/api/V1/CompareGas", "GET_COMPARE_GAS", HashMap<String, String>().apply {
                                put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
                            })
                            owner.updateCompareRequestState()
                        }
                    }
                } else {
                    // With the utility flag off, no request is sent. The compare views are hidden
                    // and then shown again, in that order.
                    owner.hideCompareViews()
                    owner.showCompareViews()
                }
            }
            6 -> {
                val list = obj as ArrayList<Any>
                AppUtils2.dismissProgressDialog()
                // The list is replaced rather than appended, so a repeated result leaves no
                // entries from the previous one.
                owner.summaryList.clear()
                owner.summaryList.addAll(list)
                owner.updateSummaryList()
            }
            2, 3, 4 -> {
                val data = obj as ProjectedDataModel
                AppUtils2.dismissProgressDialog()
                ConsumptionChartFragment.applySummaryResult(owner, data)
                owner.hideCompareViews()
            }
            7 -> {
                val message = obj as String
                AppUtils2.dismissProgressDialog()
                // The message is stored as energyCode. The meter fetch uses the code derived from
                // utilityType, not this message.
                owner.energyCode = message
                owner.showLoader()
                owner.viewModel.fetchUsageMeter(EnergyAdapter.energyTypeToCode(owner.utilityType))
            }
            else -> {
                // Any index not listed above, such as 13 or a negative value, runs the gas form of
                // indices 11 and 12. "3" shows the unsupported message and "1" chains the UTILITY
                // gas request with "2".
                val data = obj as CompareGraphDataSet
                AppUtils2.dismissProgressDialog()
                owner.renderCompareGraph(data)
                when (owner.requestState.selected().code) {
                    "3" -> owner.showUnsupportedMessage()
                    "1" -> {
                        owner.showLoader()
                        owner.viewModel.getRepository().requestCompareGasNeighbour("GET_COMPARE_UTILITY_GAS_NEIGHBOUR", "2")
                    }
                }
            }
        }
    }
}
