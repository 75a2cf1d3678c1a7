package unnamed;

/**
 * What the TokenScript view model asks about contracts and the errors of its calls; the view
 * model only holds it for the screens that use it.
 */
public interface ContractLookup {
}
