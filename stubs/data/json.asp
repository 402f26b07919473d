[
  {"name": "Nigel", "description": null, "times": "Sondag 10:00 en Sondag 18:30", "audioUrl": "{base}stream/nigel", "videoUrl": null, "order": 2},
  {"name": "maranata", "description": "Oggenddiens: Psalm 23", "times": "Sondag 09:00 en Sondag 18:30", "audioUrl": "{base}stream/maranata", "videoUrl": null, "order": 1},
  {"name": "Centurion", "description": "Oggenddiens: Johannes 3", "times": "Sondag 09:00 en Sondag 18:00", "audioUrl": "{base}stream/centurion", "videoUrl": null, "order": 1},
  {"name": "Germiston", "description": "Bybelstudie", "times": "", "audioUrl": "{base}stream/germiston", "videoUrl": "{base}video/germiston", "order": 0}
]
