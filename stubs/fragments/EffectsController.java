// Stand-in for androidx.fragment's DefaultSpecialEffectsController (only passed along here).
package fragments;

public class EffectsController {
}
