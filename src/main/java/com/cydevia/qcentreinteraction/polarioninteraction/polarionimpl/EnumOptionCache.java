/*
 * Caches enumeration options per project and per key. The first lookup for a key fetches that
 * key's full option list from the tracker service, and later lookups are answered from memory.
 * Nothing is ever removed, and the plain HashMaps have no locking.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.alm.ws.client.types.tracker.EnumOption;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.qcentreinteraction.polarioninteraction.EnumOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class EnumOptionCache {
	private TrackerWebService trackerService;
	private Map projectOptionsMap;
	
	public EnumOptionCache(TrackerWebService trackerService) {
		super();
		this.trackerService = trackerService;
		this.projectOptionsMap = new HashMap();
	}
	
	/**
	 * Returns null for a null option id or for an id missing from the key's options. If the fetch
	 * throws RemoteException, the key's map is never stored, so the next call tries again.
	 */
	public IEnumOption getEnumOption(String projectId, EnumOptionId optionId, String key) throws RemoteException {
		if(optionId==null) {
			return null;
		}
		
		Map keyOptionsMap = (Map)projectOptionsMap.get(projectId);
		if (keyOptionsMap == null) {
			keyOptionsMap = new HashMap();
			projectOptionsMap.put(projectId, keyOptionsMap);
		}
		
		Map optionsMap = (Map)keyOptionsMap.get(key);
		if (optionsMap == null) {
			optionsMap = new HashMap();
			EnumOption[] options= trackerService.getAllEnumOptionsForKey(projectId, key);
			for (int i = 0 ; i< options.length; i++) {
				EnumOption optionWS = options[i];
				optionsMap.put(
						optionWS.getId(),
						new EnumOptionImpl(optionWS.getId(),
								optionWS.getName(),
								optionWS.is_default())
				);
			}
			keyOptionsMap.put(key, optionsMap);
		}		
		// Looks up by the option's id string, which matches the keys stored from each fetched
		// option's id above.
		return (IEnumOption)optionsMap.get(optionId.getId());
	}	
}
