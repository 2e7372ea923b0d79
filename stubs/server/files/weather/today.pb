
Hangzhou 2cloudyJ
rainR	
sunny