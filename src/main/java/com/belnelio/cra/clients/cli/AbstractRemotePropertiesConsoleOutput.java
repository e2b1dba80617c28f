package com.belnelio.cra.clients.cli;

import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;
import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

/**
 * Base for printing one kind of remote properties to the console. The type parameter ties each
 * subclass to the DTO subtype it reads, so subclasses use properties without casting.
 */
public abstract class AbstractRemotePropertiesConsoleOutput<T extends RemotePropertiesDto> {

	protected GuiLabels guiLabels;
	/** The remote properties to display. */
	protected T properties;

	/**
	 * Creates a console output for the given properties.
	 *
	 * @param guiLabels
	 *            The gui labels to set
	 * @param properties
	 *            The appliance properties to set
	 */
	public AbstractRemotePropertiesConsoleOutput(GuiLabels guiLabels, T properties) {
		this.guiLabels = guiLabels;
		this.properties = properties;
	}

	/**
	 * Displays the box information in the CLI.
	 */
	public abstract void displayInfo();

	/**
	 * The Class RemotePropertiesConsoleOutputFactory.
	 */
	public static class RemotePropertiesConsoleOutputFactory {

		/**
		 * Creates the console output matching the type of the remote properties.
		 *
		 * @param remotePropertiesDto
		 *            the remote properties dto
		 * @param guiLabels
		 *            the gui labels
		 * @return the abstract remote properties console output
		 */
		public static AbstractRemotePropertiesConsoleOutput<?> create(RemotePropertiesDto remotePropertiesDto,
				GuiLabels guiLabels) {
			// Only V2 box properties have a console form. Any other subtype, or null (instanceof
			// is false for null), ends in the exception below, which callers must expect.
			if (remotePropertiesDto instanceof BoxRemotePropertiesV2Dto) {
				return new BoxRemotePropertiesV2ConsoleOutput(guiLabels, (BoxRemotePropertiesV2Dto) remotePropertiesDto);
			} else {
				throw new IllegalArgumentException("Unable to display box info");
			}
		}
	}
}
