[playlist]
NumberOfEntries=1
File1=http://127.0.0.1:8089/files/live/live_sermon.wav
Title1=Dorrolia Sunday Service
Length1=-1
Version=2
