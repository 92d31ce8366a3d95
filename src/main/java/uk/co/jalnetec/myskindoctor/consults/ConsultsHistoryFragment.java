/*
 * The history page of the consults pager: the same list page as ConsultsAllFragment, fed only the
 * appointments that are over.
 */
package uk.co.jalnetec.myskindoctor.consults;

public class ConsultsHistoryFragment extends ConsultsAllFragment {
}
