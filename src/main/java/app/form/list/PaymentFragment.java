package app.form.list;

import util.CollectionUtils;

import app.billing2.ChartStyleMapper;

import com.braintreepayments.api.g_2;

/**
 * A CollectionUtils subclass holding a g_2 field and a ChartStyleMapper created with argument 1.
 */
public final class PaymentFragment extends CollectionUtils {
  public g_2 braintreeClient;
  public final ChartStyleMapper waiter = new ChartStyleMapper(1);
}
