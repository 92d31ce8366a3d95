/*
 * The upcoming page of the consults pager: the same list page as ConsultsAllFragment, fed only the
 * appointments that are still upcoming.
 */
package uk.co.jalnetec.myskindoctor.consults;

public class ConsultsUpcomingFragment extends ConsultsAllFragment {
}
