// Stand-in of the Vault API for SupperForge's build and console server; written from the plug-in's calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
