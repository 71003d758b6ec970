// Stand-in for NeoForge's IPayloadContext, handed to a payload handler.
package net.neoforged.neoforge.network.handling;

/**
 * No methods here, unlike NeoForge's context.
 */
public interface IPayloadContext {
}
